/*
 * Interface for anything that can supply a text string on request.
 */
package app.model;

public interface TextSource {

    String getText();
}
