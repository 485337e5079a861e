// AndroidPrep: the part of an Android build that Maven lacks, for a Robolectric-only build (no SDK, no AGP).
// Run by exec-maven-plugin in generate-sources as:  java buildtools/AndroidPrep.java key=value ...
// JDK 17 single-file program; needs only the JDK and Debian's aapt2 (package aapt) + framework-res.apk
// (package android-framework-res).
//
//  1. unpacks every AAR that maven-dependency-plugin copied to target/android/aars-main (main) and
//     target/android/aars-all (main + test); classes.jar and libs/*.jar go into target/classes
//     (test-only AARs into target/test-classes), so kotlinc, javac and surefire all see them;
//  2. compiles each AAR's res/ (and the app's src/main/res) with aapt2, expanding <macro> resources first
//     (Debian's aapt2 2.19 predates them);
//  3. builds a tiny "android" stub package holding the public framework resources of API 30..35 that the
//     API 29 framework-res.apk lacks (android:lStar, @android:color/system_*, ...), with their real ids
//     read from android.R of the android-all jar, and links against both;
//  4. links target/android/resources.ap_ (manifest, resources.arsc, res/, assets) and writes R classes
//     (app package: all symbols; every AAR package that has an R.txt: its symbols) compiled into
//     target/classes;
//  5. generates ViewBinding classes for the app's layouts and BuildConfig into target/generated-sources/android;
//  6. writes target/test-classes/com/android/tools/test_config.properties for Robolectric's binary mode.
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Runs as one static pass: main calls the steps in order, and they share the static option map,
 * the base, build and work paths and the aapt2 command.
 */
public class AndroidPrep {
  /**
   * Namespace URI for android: attributes; idOf reads android:id through it, so layouts must be
   * parsed namespace-aware.
   */
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  /**
   * Namespace URI for tools: attributes; ViewBindingGen reads tools:viewBindingIgnore and
   * tools:viewBindingType through it.
   */
  static final String TOOLS_NS = "http://schemas.android.com/tools";
  /**
   * Command-line options keyed by the text before the first '='. Every step reads it, many with a
   * default via getOrDefault.
   */
  static final Map<String, String> opt = new HashMap<>();
  /**
   * base is the project directory, build the build directory, and work is build/android, which
   * holds every intermediate file.
   */
  static Path base, build, work;
  static String aapt2;
  /**
   * Start time; log prints seconds elapsed since it.
   */
  static long t0 = System.currentTimeMillis();

  /**
   * Every argument must contain '=': without one, indexOf gives -1 and substring throws. Only the
   * first '=' splits, so "versionName=a=b" stores "a=b". The options basedir, buildDir, package
   * and androidAll have no default and must be given. The steps depend on each other in order:
   * compile needs unpacked AARs, link needs the compiled zips and the stub, and the R classes need
   * the R.txt that link writes.
   */
  public static void main(String[] args) throws Exception {
    for (String a : args) {
      int i = a.indexOf('=');
      opt.put(a.substring(0, i), a.substring(i + 1));
    }
    base = Paths.get(opt.get("basedir"));
    build = Paths.get(opt.get("buildDir"));
    work = build.resolve("android");
    aapt2 = opt.getOrDefault("aapt2", "aapt2");
    String appPackage = opt.get("package");
    Path classes = build.resolve("classes"), testClasses = build.resolve("test-classes");
    Files.createDirectories(classes);
    Files.createDirectories(testClasses);

    // ---- 1. AARs
    List<Path> mainAars = list(work.resolve("aars-main"), ".aar");
    // Main and test-only AARs are matched by file name only. Example: aars-all holds a.aar and
    // b.aar and aars-main holds a.aar, so only b.aar counts as test-only.
    Set<String> mainNames = mainAars.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
    List<Path> testOnlyAars = list(work.resolve("aars-all"), ".aar").stream()
        .filter(p -> !mainNames.contains(p.getFileName().toString())).collect(Collectors.toList());
    List<Aar> libs = new ArrayList<>();
    // Only main AARs go into libs, so only they contribute resources, assets and R classes.
    for (Path f : mainAars) libs.add(unpackAar(f, classes));
    // Test-only AARs contribute classes only, and their result is discarded.
    for (Path f : testOnlyAars) unpackAar(f, testClasses);
    log("unpacked " + mainAars.size() + " main and " + testOnlyAars.size() + " test-only AARs");

    // ---- 2. compile resources
    try {
      // Probes aapt2 before any real work. runCapture throws IOException both when the program
      // cannot start and when it exits non-zero, so both get the install hint.
      runCapture(aapt2, "version");
    } catch (IOException e) {
      throw new IOException("cannot run " + aapt2 + ": apt-get install -y aapt android-framework-res", e);
    }
    Path compiled = work.resolve("compiled");
    Files.createDirectories(compiled);
    List<Path> overlays = new ArrayList<>();
    for (Aar lib : libs) {
      if (!lib.hasRes) continue;
      // Each library zip is reused while its mtime is not older than the AAR's. Otherwise the res
      // copy is rebuilt from scratch, with macros expanded, and recompiled.
      Path zip = compiled.resolve(lib.name + ".zip");
      if (!upToDate(zip, lib.stamp)) {
        Path res = work.resolve("res").resolve(lib.name);
        deleteTree(res);
        copyRes(lib.dir.resolve("res"), res);
        run(aapt2, "compile", "--dir", res.toString(), "-o", zip.toString());
      }
      overlays.add(zip);
    }
    Path appRes = base.resolve("src/main/res");
    Path appZip = compiled.resolve("app.zip");
    // The app zip is always deleted and rebuilt. If src/main/res has been removed, no stale zip is
    // left to be linked.
    Files.deleteIfExists(appZip);
    if (Files.isDirectory(appRes)) {
      Path res = work.resolve("res").resolve("_app");
      deleteTree(res);
      copyRes(appRes, res);
      run(aapt2, "compile", "--dir", res.toString(), "-o", appZip.toString());
      overlays.add(appZip); // last: the app overrides the libraries
    }
    log("compiled resources");

    // ---- 3. framework stub for resources newer than the API 29 framework-res.apk
    Path framework = Paths.get(opt.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk"));
    if (!Files.exists(framework))
      throw new IOException(framework + " missing: apt-get install -y aapt android-framework-res");
    // androidAll must name the android-all jar; frameworkStub loads android.R from it.
    Path stub = frameworkStub(framework, Paths.get(opt.get("androidAll")));

    // ---- 4. manifest, link, R
    Path manifest = work.resolve("AndroidManifest.xml");
    Files.writeString(manifest, mergedManifest(base.resolve("src/main/AndroidManifest.xml"), appPackage));
    Path apk = work.resolve("resources.ap_");
    Path rTxt = work.resolve("R.txt");
    // Both -I packages are linked against. --auto-add-overlay lets an -R overlay define new
    // resources, not only override existing ones.
    List<String> link = new ArrayList<>(List.of(aapt2, "link", "-o", apk.toString(),
        "-I", framework.toString(), "-I", stub.toString(),
        "--manifest", manifest.toString(), "--auto-add-overlay",
        "--min-sdk-version", opt.getOrDefault("minSdk", "24"),
        "--target-sdk-version", opt.getOrDefault("targetSdk", "35"),
        "--output-text-symbols", rTxt.toString(),
        "--version-code", opt.getOrDefault("versionCode", "1"),
        "--version-name", opt.getOrDefault("versionName", "1.0")));
    // Later -R overlays override earlier ones, so precedence is the libraries in sorted file-name
    // order, then the app.
    for (Path z : overlays) { link.add("-R"); link.add(z.toString()); }
    Path appAssets = base.resolve("src/main/assets");
    // App assets are added before any library's assets.
    if (Files.isDirectory(appAssets)) { link.add("-A"); link.add(appAssets.toString()); }
    for (Aar lib : libs) {
      Path a = lib.dir.resolve("assets");
      if (Files.isDirectory(a)) { link.add("-A"); link.add(a.toString()); }
    }
    run(link.toArray(new String[0]));
    log("linked " + apk);

    // Holds every linked symbol with its final id; all R classes take their values from it.
    Symbols all = Symbols.read(rTxt);
    Path rSrc = work.resolve("r-src");
    deleteTree(rSrc);
    List<Path> rFiles = new ArrayList<>();
    rFiles.add(all.writeJava(rSrc, appPackage, null));
    // done ensures each package gets one R class. The app package and the comma-separated
    // rPackages (trimmed, blanks skipped) get every symbol.
    Set<String> done = new HashSet<>(Set.of(appPackage));
    for (String pkg : opt.getOrDefault("rPackages", "").split(","))
      if (!pkg.isBlank() && done.add(pkg.trim())) rFiles.add(all.writeJava(rSrc, pkg.trim(), null));
    for (Aar lib : libs) {
      Path libR = lib.dir.resolve("R.txt");
      // Skipped when the AAR has no package, its package already has an R class, or its R.txt is
      // missing or empty.
      if (lib.pkg == null || !done.add(lib.pkg) || !Files.exists(libR) || Files.size(libR) == 0) continue;
      // The library's R.txt only selects which symbols to emit. The values come from all, so a
      // library R carries the ids of the final link.
      rFiles.add(all.writeJava(rSrc, lib.pkg, Symbols.read(libR)));
    }
    javac(rFiles, classes);
    log("compiled " + rFiles.size() + " R classes");

    // ---- 5. ViewBinding + BuildConfig sources (compiled with the app's sources: they may name its classes)
    Path gen = build.resolve("generated-sources/android");
    deleteTree(gen);
    // Returns 0 when src/main/res does not exist.
    int n = ViewBindingGen.generate(appRes, gen, appPackage);
    Path bc = gen.resolve(appPackage.replace('.', '/')).resolve("BuildConfig.java");
    Files.createDirectories(bc.getParent());
    // Option values are pasted verbatim into Java source. debug must be a boolean literal and
    // versionCode an int literal, and buildType and versionName must not contain a double quote or
    // backslash, or the generated class will not compile.
    Files.writeString(bc, "package " + appPackage + ";\n\npublic final class BuildConfig {\n"
        + "  public static final boolean DEBUG = " + opt.getOrDefault("debug", "true") + ";\n"
        + "  public static final String APPLICATION_ID = \"" + appPackage + "\";\n"
        + "  public static final String BUILD_TYPE = \"" + opt.getOrDefault("buildType", "debug") + "\";\n"
        + "  public static final int VERSION_CODE = " + opt.getOrDefault("versionCode", "1") + ";\n"
        + "  public static final String VERSION_NAME = \"" + opt.getOrDefault("versionName", "1.0") + "\";\n}\n");
    log("generated " + n + " ViewBinding classes and BuildConfig");

    // ---- 6. Robolectric binary-resources config
    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Files.writeString(cfg,
        "android_resource_apk=" + apk.toAbsolutePath() + "\n"
            + "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
            + "android_custom_package=" + appPackage + "\n");
    log("wrote " + cfg);
  }

  // ------------------------------------------------------------------ AARs
  static class Aar {
    String name, pkg;
    Path dir;
    boolean hasRes;
    long stamp;
  }

  static Aar unpackAar(Path aarFile, Path classesDir) throws IOException {
    Aar a = new Aar();
    String fn = aarFile.getFileName().toString();
    // Drops the four characters of ".aar"; list only returns files with that suffix.
    a.name = fn.substring(0, fn.length() - 4);
    a.dir = work.resolve("aar").resolve(a.name);
    a.stamp = Files.getLastModifiedTime(aarFile).toMillis();
    Path marker = a.dir.resolve(".unpacked");
    // The marker is written only after a full unzip. An interrupted unpack leaves no marker, so
    // the directory is wiped and unpacked again on the next run.
    if (!upToDate(marker, a.stamp)) {
      deleteTree(a.dir);
      unzip(Files.newInputStream(aarFile), a.dir, e -> true);
      Files.writeString(marker, "");
    }
    // classes: always re-extract (cheap) since target/classes may have been cleaned separately
    Path cj = a.dir.resolve("classes.jar");
    // Entries overwrite existing files, so when two AARs hold the same class, the one processed
    // later (sorted order) wins.
    if (Files.exists(cj)) unzip(Files.newInputStream(cj), classesDir, AndroidPrep::wantedClassEntry);
    Path libsDir = a.dir.resolve("libs");
    for (Path j : list(libsDir, ".jar")) unzip(Files.newInputStream(j), classesDir, AndroidPrep::wantedClassEntry);
    Path res = a.dir.resolve("res");
    try (Stream<Path> s = Files.isDirectory(res) ? Files.walk(res) : Stream.empty()) {
      // A res directory with only empty subdirectories counts as having no resources, so it is
      // never compiled.
      a.hasRes = s.anyMatch(Files::isRegularFile);
    }
    Path man = a.dir.resolve("AndroidManifest.xml");
    if (Files.exists(man)) {
      // A text search, not an XML parse: the first package="…" anywhere in the manifest is taken.
      // Example: package="com.example.lib" gives pkg com.example.lib.
      Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(man));
      if (m.find()) a.pkg = m.group(1);
    }
    return a;
  }

  /**
   * Keeps every entry except the jar manifest, signature files under META-INF and
   * module-info.class, which describe a single jar rather than the merged class directory.
   */
  static boolean wantedClassEntry(String name) {
    if (name.equals("META-INF/MANIFEST.MF")) return false;
    if (name.startsWith("META-INF/") && (name.endsWith(".SF") || name.endsWith(".RSA") || name.endsWith(".DSA")))
      return false;
    return !name.endsWith("module-info.class");
  }

  // copies a res dir; values XML with <macro> (aapt2 >= 7.0 feature) get their macros expanded
  static void copyRes(Path from, Path to) throws IOException {
    // Works in two passes: first every macro definition in values* XML is collected, then every
    // file is copied, so a use may come before its definition in another file.
    Map<String, String> macros = new HashMap<>();
    // Only matches a macro whose sole attribute is name and whose body has no '<'; other forms are
    // not collected.
    Pattern def = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
    List<Path> files;
    try (Stream<Path> s = Files.walk(from)) {
      files = s.filter(Files::isRegularFile).collect(Collectors.toList());
    }
    for (Path f : files)
      if (f.toString().endsWith(".xml") && f.getParent().getFileName().toString().startsWith("values")) {
        Matcher m = def.matcher(Files.readString(f));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
    Pattern use = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    for (Path f : files) {
      Path dst = to.resolve(from.relativize(f).toString());
      Files.createDirectories(dst.getParent());
      // With no macros at all, every file is copied byte for byte. Otherwise every XML file is
      // rewritten, with definitions removed and uses replaced.
      if (!macros.isEmpty() && f.toString().endsWith(".xml")) {
        String t = Files.readString(f);
        String u = def.matcher(t).replaceAll("");
        // Up to five rounds resolve macros whose values name other macros. Example: a is
        // "@macro/b" and b is "12dp", so round one yields @macro/b and round two yields 12dp. Text
        // still holding @macro/ after five rounds is written as is.
        for (int i = 0; i < 5 && u.contains("@macro/"); i++) {
          Matcher m = use.matcher(u);
          StringBuilder sb = new StringBuilder();
          while (m.find()) {
            String v = macros.get(m.group(1));
            // A use with no collected definition stops the build.
            if (v == null) throw new IOException("unknown macro " + m.group() + " in " + f);
            // quoteReplacement keeps '$' and '\' in a macro value literal.
            m.appendReplacement(sb, Matcher.quoteReplacement(v));
          }
          m.appendTail(sb);
          u = sb.toString();
        }
        Files.writeString(dst, u);
      } else {
        Files.copy(f, dst, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  // ------------------------------------------------------------------ framework stub
  // Public framework resources of API 30+ (e.g. attr/lStar, color/system_neutral1_0) are missing from Debian's
  // API 29 framework-res.apk. We link against a second "android" package (id 0x01) that declares them with
  // the ids of android.R in the android-all jar (public ids never change), so aapt2 accepts library resources
  // that use them and the APK carries the right ids for the SDK 35 framework Robolectric runs.
  static Path frameworkStub(Path framework, Path androidAll) throws Exception {
    Path dir = work.resolve("framework-stub");
    Path apk = dir.resolve("android-stub.apk");
    // The stub is rebuilt when it is older than either the framework APK or the android-all jar.
    long stamp = Math.max(Files.getLastModifiedTime(framework).toMillis(),
        Files.getLastModifiedTime(androidAll).toMillis());
    if (upToDate(apk, stamp)) return apk;
    deleteTree(dir);
    Files.createDirectories(dir.resolve("res/values"));
    // public names + type ids of framework-res.apk
    String dump = runCapture(aapt2, "dump", "resources", framework.toString());
    Set<String> have = new HashSet<>();
    Map<String, Integer> typeIds = new HashMap<>();
    // Matches dump lines such as "resource 0x0102abcd color/foo", which adds "color/foo" to have
    // and records 0x02 as the type id of color.
    Matcher m = Pattern.compile("(?m)^\\s+resource 0x01([0-9a-f]{2})[0-9a-f]{4} ([^/\\s]+)/(\\S+)").matcher(dump);
    while (m.find()) {
      have.add(m.group(2) + "/" + m.group(3));
      // Keeps the first type id seen for each type name.
      typeIds.putIfAbsent(m.group(2), Integer.parseInt(m.group(1), 16));
    }
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    int count = 0;
    // With a null parent, android.R is loaded only from the android-all jar, never from this
    // program's classpath.
    try (URLClassLoader cl = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null)) {
      for (Class<?> c : cl.loadClass("android.R").getDeclaredClasses()) {
        String type = c.getSimpleName();
        if (type.equals("styleable") || type.equals("style")) continue; // style names lost their dots
        Integer tid = typeIds.get(type);
        // Types absent from framework-res.apk are skipped, since there is no type id to match.
        if (tid == null) continue;
        for (Field f : c.getDeclaredFields()) {
          if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
          String name = f.getName();
          int id = f.getInt(null);
          // Skips names the APK already has, and ids whose type byte differs from the APK's id for
          // that type, because stub entries must sit in the same type as the real framework.
          if (have.contains(type + "/" + name) || ((id >> 16) & 0xff) != tid) continue;
          String decl;
          // Each kept type gets a placeholder value; only the name and id matter for linking, and
          // other types are left out.
          switch (type) {
            case "attr": decl = "<attr name=\"%s\"/>"; break;
            case "color": decl = "<color name=\"%s\">#ff000000</color>"; break;
            case "id": decl = "<item type=\"id\" name=\"%s\"/>"; break;
            case "string": decl = "<string name=\"%s\">stub</string>"; break;
            case "bool": decl = "<bool name=\"%s\">false</bool>"; break;
            case "integer": decl = "<integer name=\"%s\">0</integer>"; break;
            case "dimen": decl = "<dimen name=\"%s\">0dp</dimen>"; break;
            case "drawable": decl = "<drawable name=\"%s\">#00000000</drawable>"; break;
            case "array": decl = "<array name=\"%s\"/>"; break;
            default: continue;
          }
          xml.append("  ").append(String.format(decl, name)).append('\n');
          // The public declaration pins the exact android.R id, formatted as eight hex digits.
          xml.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
          count++;
        }
      }
    }
    xml.append("</resources>\n");
    Files.writeString(dir.resolve("res/values/public.xml"), xml.toString());
    // The package name android makes these resources resolve as @android: references.
    Files.writeString(dir.resolve("AndroidManifest.xml"),
        "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    // Compiled and linked on its own, with no -I, since it declares only plain values.
    run(aapt2, "compile", "--dir", dir.resolve("res").toString(), "-o", dir.resolve("stub.zip").toString());
    run(aapt2, "link", "-o", apk.toString(), "--manifest", dir.resolve("AndroidManifest.xml").toString(),
        dir.resolve("stub.zip").toString());
    log("framework stub: " + count + " resources of API 30+");
    return apk;
  }

  // ------------------------------------------------------------------ manifest
  // No manifest merger: the app's manifest, with package and <uses-sdk> added when missing.
  static String mergedManifest(Path src, String pkg) throws IOException {
    String t = Files.readString(src);
    // Finds the first <manifest …> opening tag; only that tag is checked for package=, while the
    // <uses-sdk check looks at the whole text.
    Matcher m = Pattern.compile("<manifest\\b[^>]*>", Pattern.DOTALL).matcher(t);
    if (!m.find()) throw new IOException("no <manifest> in " + src);
    String head = m.group();
    String newHead = head.contains("package=") ? head
        : head.replaceFirst("<manifest\\b", "<manifest package=\"" + pkg + "\"");
    String uses = t.contains("<uses-sdk") ? "" : "\n    <uses-sdk android:minSdkVersion=\""
        + opt.getOrDefault("minSdk", "24") + "\" android:targetSdkVersion=\"" + opt.getOrDefault("targetSdk", "35") + "\"/>";
    // The uses-sdk element goes right after the opening tag. Example: "<manifest xmlns:android=…>"
    // without package becomes "<manifest package="<pkg>" xmlns:android=…>" followed by the new
    // uses-sdk line.
    return t.substring(0, m.start()) + newHead + uses + t.substring(m.end());
  }

  // ------------------------------------------------------------------ R
  static class Symbols {
    // key "type name" -> Java declaration
    final LinkedHashMap<String, String> decl = new LinkedHashMap<>();

    /**
     * The key is the second and third tokens, for example "attr foo". A repeated key replaces the
     * line but keeps its first position, because the map is a LinkedHashMap. Every non-blank line
     * needs at least three space-separated tokens, or p[2] throws.
     */
    static Symbols read(Path rTxt) throws IOException {
      Symbols s = new Symbols();
      for (String line : Files.readAllLines(rTxt)) {
        line = line.trim();
        if (line.isEmpty()) continue;
        // "int attr foo 0x7f010000" | "int[] styleable Foo { 0x.., 0x.. }" | "int styleable Foo_bar 3"
        String[] p = line.split(" ", 4);
        s.decl.put(p[1] + " " + p[2], line);
      }
      return s;
    }

    /**
     * When only is null, every symbol is written; otherwise only keys that also appear in only,
     * still with this object's values. Nested classes are sorted by type name (TreeMap), and
     * fields keep R.txt order.
     */
    Path writeJava(Path root, String pkg, Symbols only) throws IOException {
      TreeMap<String, StringBuilder> byType = new TreeMap<>();
      for (Map.Entry<String, String> e : decl.entrySet()) {
        if (only != null && !only.decl.containsKey(e.getKey())) continue;
        String[] p = e.getValue().split(" ", 4);
        StringBuilder sb = byType.computeIfAbsent(p[1], k -> new StringBuilder());
        // Example: "int[] styleable Foo { 0x7f010000, 0x7f010001 }" becomes "public static final
        // int[] Foo = {0x7f010000, 0x7f010001};".
        if (p[0].equals("int[]")) {
          sb.append("    public static final int[] ").append(p[2]).append(" = ")
              .append(p[3].replace("{ ", "{").replace(" }", "}")).append(";\n");
        } else {
          sb.append("    public static final int ").append(p[2]).append(" = ").append(p[3]).append(";\n");
        }
      }
      StringBuilder java = new StringBuilder("package " + pkg + ";\n\n@SuppressWarnings(\"all\")\npublic final class R {\n  private R() {}\n");
      for (Map.Entry<String, StringBuilder> e : byType.entrySet())
        java.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey())
            .append("() {}\n").append(e.getValue()).append("  }\n");
      java.append("}\n");
      Path f = root.resolve(pkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(f.getParent());
      Files.writeString(f, java.toString());
      return f;
    }
  }

  /**
   * Runs the JDK's in-process compiler with no annotation processing and no implicit compilation
   * of referenced sources. Diagnostics go to the default streams, and a non-zero result stops the
   * build.
   */
  static void javac(List<Path> files, Path out) throws IOException {
    JavaCompiler jc = ToolProvider.getSystemJavaCompiler();
    List<String> args = new ArrayList<>(List.of("-d", out.toString(), "--release", "17", "-nowarn",
        "-proc:none", "-implicit:none", "-encoding", "UTF-8"));
    for (Path f : files) args.add(f.toString());
    int rc = jc.run(null, null, null, args.toArray(new String[0]));
    if (rc != 0) throw new IOException("javac failed for R classes");
  }

  // ------------------------------------------------------------------ ViewBinding
  // Generates <package>.databinding.<Name>Binding for every res/layout*/<name>.xml, like AGP's viewBinding:
  // a field per view with android:id (camelCase), getRoot(), inflate(...) and bind(View). Views missing from
  // some configurations are nullable; differing types fall back to android.view.View.
  static class ViewBindingGen {
    static class F {
      String id, type, includeLayout;
      int configs;
    }

    /**
     * Groups files of the same name across layout* directories (for example layout and
     * layout-land) and writes one binding class per name. Names come out sorted by the TreeMap.
     */
    static int generate(Path res, Path out, String pkg) throws Exception {
      if (!Files.isDirectory(res)) return 0;
      TreeMap<String, List<Path>> layouts = new TreeMap<>();
      try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res, "layout*")) {
        for (Path d : dirs)
          try (DirectoryStream<Path> fs = Files.newDirectoryStream(d, "*.xml")) {
            for (Path f : fs) layouts.computeIfAbsent(f.getFileName().toString().replace(".xml", ""), k -> new ArrayList<>()).add(f);
          }
      }
      int n = 0;
      for (Map.Entry<String, List<Path>> e : layouts.entrySet()) {
        LinkedHashMap<String, F> fields = new LinkedHashMap<>();
        String rootType = null, rootId = null;
        boolean merge = false, ignore = false;
        for (Path f : e.getValue()) {
          DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
          dbf.setNamespaceAware(true);
          Document doc = dbf.newDocumentBuilder().parse(f.toFile());
          Element root = doc.getDocumentElement();
          // One data-binding or ignored variant skips the whole layout name.
          if (root.getTagName().equals("layout")) { ignore = true; break; } // data binding layout: not handled
          if ("true".equals(root.getAttributeNS(TOOLS_NS, "viewBindingIgnore"))) { ignore = true; break; }
          // merge and rootId come from the variants as read: merge from the last one, rootId from
          // the first.
          merge = root.getTagName().equals("merge");
          String rt = merge ? "android.view.View" : viewType(root);
          // The root type is kept while every variant agrees. Example: LinearLayout in layout and
          // FrameLayout in layout-land give android.view.View.
          rootType = rootType == null || rootType.equals(rt) ? rt : "android.view.View";
          String rid = idOf(root);
          if (rootId == null) rootId = rid;
          collect(root, fields);
        }
        if (ignore) continue;
        int nConfigs = e.getValue().size();
        String cls = camel(e.getKey(), true) + "Binding";
        StringBuilder j = new StringBuilder();
        j.append("package ").append(pkg).append(".databinding;\n\n")
            .append("import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n")
            .append("import androidx.annotation.NonNull;\nimport androidx.annotation.Nullable;\n")
            .append("import androidx.viewbinding.ViewBinding;\nimport ").append(pkg).append(".R;\n\n")
            .append("public final class ").append(cls).append(" implements ViewBinding {\n")
            .append("  @NonNull private final ").append(rootType).append(" rootView;\n");
        for (F fd : fields.values())
          j.append("  ").append(fd.configs == nConfigs ? "@NonNull" : "@Nullable").append(" public final ")
              .append(fd.type).append(' ').append(camel(fd.id, false)).append(";\n");
        // constructor
        j.append("\n  private ").append(cls).append("(@NonNull ").append(rootType).append(" rootView");
        for (F fd : fields.values()) j.append(", ").append(fd.type).append(' ').append(camel(fd.id, false));
        j.append(") {\n    this.rootView = rootView;\n");
        for (F fd : fields.values()) j.append("    this.").append(camel(fd.id, false)).append(" = ").append(camel(fd.id, false)).append(";\n");
        j.append("  }\n\n  @Override @NonNull public ").append(rootType).append(" getRoot() { return rootView; }\n\n");
        // A merge layout has no root of its own, so it inflates into parent and binds parent.
        if (merge) {
          j.append("  @NonNull public static ").append(cls).append(" inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {\n")
              .append("    inflater.inflate(R.layout.").append(e.getKey()).append(", parent);\n    return bind(parent);\n  }\n\n");
        } else {
          // Inflates detached, then adds to parent when asked. The generated code then calls
          // parent.addView, so parent must not be null if attachToParent is true.
          j.append("  @NonNull public static ").append(cls).append(" inflate(@NonNull LayoutInflater inflater) {\n")
              .append("    return inflate(inflater, null, false);\n  }\n\n")
              .append("  @NonNull public static ").append(cls)
              .append(" inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {\n")
              .append("    View root = inflater.inflate(R.layout.").append(e.getKey()).append(", parent, false);\n")
              .append("    if (attachToParent) parent.addView(root);\n    return bind(root);\n  }\n\n");
        }
        j.append("  @NonNull public static ").append(cls).append(" bind(@NonNull View rootView) {\n");
        for (F fd : fields.values()) {
          String v = camel(fd.id, false);
          boolean required = fd.configs == nConfigs;
          // Only outside merge layouts: a field whose id is the root's own id takes rootView
          // itself, since findViewById would search only its descendants.
          boolean isRoot = !merge && fd.id.equals(rootId);
          String find = isRoot ? "rootView" : "rootView.findViewById(R.id." + fd.id + ")";
          // An include field looks up the included root and wraps it with the included layout's
          // own binding class; a required one throws first if the view is absent.
          if (fd.includeLayout != null) {
            String inc = camel(fd.includeLayout, true) + "Binding";
            j.append("    View ").append(v).append("View = ").append(find).append(";\n");
            if (required) j.append("    if (").append(v).append("View == null) throw missing(rootView, R.id.").append(fd.id).append(");\n");
            j.append("    ").append(inc).append(' ').append(v).append(" = ").append(v).append("View == null ? null : ")
                .append(inc).append(".bind(").append(v).append("View);\n");
          } else {
            j.append("    ").append(fd.type).append(' ').append(v).append(" = (").append(fd.type).append(") ").append(find).append(";\n");
            if (required) j.append("    if (").append(v).append(" == null) throw missing(rootView, R.id.").append(fd.id).append(");\n");
          }
        }
        // rootView is cast to the root type chosen above.
        j.append("    return new ").append(cls).append("((").append(rootType).append(") rootView");
        for (F fd : fields.values()) j.append(", ").append(camel(fd.id, false));
        j.append(");\n  }\n\n  private static NullPointerException missing(View rootView, int id) {\n")
            .append("    return new NullPointerException(\"Missing required view with ID: \" + rootView.getResources().getResourceName(id));\n  }\n}\n");
        Path f = out.resolve(pkg.replace('.', '/')).resolve("databinding").resolve(cls + ".java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, j.toString());
        n++;
      }
      return n;
    }

    /**
     * Walks the tree depth-first. requestFocus and tag elements get no field even with an id. An
     * include becomes a field of its layout's binding type, and its contents are not walked.
     */
    static void collect(Element el, Map<String, F> fields) {
      String tag = el.getTagName();
      String id = idOf(el);
      if (id != null && !tag.equals("requestFocus") && !tag.equals("tag")) {
        F f = fields.get(id);
        String type;
        String includeLayout = null;
        if (tag.equals("include")) {
          String layout = el.getAttribute("layout");
          // "@layout/foo" gives foo; a value without '/' is used whole.
          includeLayout = layout.substring(layout.indexOf('/') + 1);
          type = camel(includeLayout, true) + "Binding";
        } else {
          type = viewType(el);
        }
        if (f == null) {
          f = new F();
          f.id = id;
          f.type = type;
          f.includeLayout = includeLayout;
          fields.put(id, f);
        } else if (!f.type.equals(type)) {
          f.type = "android.view.View";
          f.includeLayout = null;
        }
        f.configs++;
      }
      if (tag.equals("include")) return;
      NodeList kids = el.getChildNodes();
      for (int i = 0; i < kids.getLength(); i++)
        if (kids.item(i).getNodeType() == Node.ELEMENT_NODE) collect((Element) kids.item(i), fields);
    }

    static String idOf(Element el) {
      String v = el.getAttributeNS(ANDROID_NS, "id");
      if (v == null || v.isEmpty()) return null;
      if (v.startsWith("@+id/")) return v.substring(5);
      if (v.startsWith("@id/")) return v.substring(4);
      return null; // @android:id/... gets no field
    }

    /**
     * tools:viewBindingType takes precedence; <view class="…"> uses its class attribute; fragment
     * is always View.
     */
    static String viewType(Element el) {
      String override = el.getAttributeNS(TOOLS_NS, "viewBindingType");
      if (override != null && !override.isEmpty()) return qualify(override);
      String tag = el.getTagName();
      if (tag.equals("view")) return qualify(el.getAttribute("class"));
      if (tag.equals("fragment")) return "android.view.View";
      return qualify(tag);
    }

    /**
     * A dotted name is treated as fully qualified, with '$' turned into '.' so nested classes are
     * valid in source. Example: com.x.Outer$Inner gives com.x.Outer.Inner. Short names resolve to
     * a few android.view classes, WebView, or android.widget, so TextView gives
     * android.widget.TextView.
     */
    static String qualify(String t) {
      if (t.contains(".")) return t.replace('$', '.');
      switch (t) {
        case "View": case "ViewGroup": case "ViewStub": case "TextureView": case "SurfaceView":
          return "android.view." + t;
        case "WebView":
          return "android.webkit.WebView";
        default:
          return "android.widget." + t;
      }
    }
  }

  /**
   * '_', '.' and '-' are dropped and capitalize the next character. Example: activity_main gives
   * ActivityMain with upperFirst, and user_name gives userName without it. Without upperFirst, the
   * first character is always lowercased.
   */
  static String camel(String s, boolean upperFirst) {
    StringBuilder sb = new StringBuilder();
    boolean up = upperFirst;
    for (char c : s.toCharArray()) {
      if (c == '_' || c == '.' || c == '-') { up = true; continue; }
      sb.append(up ? Character.toUpperCase(c) : c);
      up = false;
    }
    if (!upperFirst && sb.length() > 0) sb.setCharAt(0, Character.toLowerCase(sb.charAt(0)));
    return sb.toString();
  }

  // ------------------------------------------------------------------ utils
  interface EntryFilter { boolean want(String name); }

  /**
   * Directories are skipped and parents created as needed. Each entry's path is normalized and
   * must stay under dest, or unzip throws. Existing files are replaced. Closing the ZipInputStream
   * also closes in.
   */
  static void unzip(InputStream in, Path dest, EntryFilter filter) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
      ZipEntry e;
      while ((e = z.getNextEntry()) != null) {
        if (e.isDirectory() || !filter.want(e.getName())) continue;
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
        Files.createDirectories(out.getParent());
        Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /**
   * Sorted so that AAR order, and with it class overwrites and overlay precedence, is stable
   * between runs. A missing directory gives an empty list.
   */
  static List<Path> list(Path dir, String suffix) throws IOException {
    if (!Files.isDirectory(dir)) return List.of();
    try (Stream<Path> s = Files.list(dir)) {
      return s.filter(p -> p.getFileName().toString().endsWith(suffix)).sorted().collect(Collectors.toList());
    }
  }

  /**
   * An equal mtime counts as up to date.
   */
  static boolean upToDate(Path out, long inputStamp) throws IOException {
    return Files.exists(out) && Files.getLastModifiedTime(out).toMillis() >= inputStamp;
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order visits children before their parents, so every directory is empty when it is
      // deleted.
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }

  /**
   * stderr is merged into stdout and read in full before waitFor, so the child cannot block on a
   * full pipe. Its output is echoed only after it exits, and a non-zero exit throws with the
   * command line.
   */
  static void run(String... cmd) throws IOException, InterruptedException {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (!out.isBlank()) System.out.print(out);
    if (rc != 0) throw new IOException("failed (" + rc + "): " + String.join(" ", cmd));
  }

  /**
   * Like run, but returns the output, and on failure puts the output in the exception message
   * instead of printing it.
   */
  static String runCapture(String... cmd) throws IOException, InterruptedException {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (p.waitFor() != 0) throw new IOException("failed: " + String.join(" ", cmd) + "\n" + out);
    return out;
  }

  static void log(String s) {
    System.out.printf("[AndroidPrep %5.1fs] %s%n", (System.currentTimeMillis() - t0) / 1000.0, s);
  }
}
