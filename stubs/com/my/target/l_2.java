// Stand-in for myTarget's loader base (the myTarget SDK is not served): b_2 gets a loader's one
// result, a response or null and the error (Java, so implementors may take either as nullable or
// not); the static steps the tree's merged runnables forward to do nothing here.
package com.my.target;

import android.content.Context;

public abstract class l_2 {
    public interface b_2 {
        void a(q_2 result, m_2 error);
    }

    public static void b(l_2 target, r5 section, Context context) {
    }

    public static void c(l_2 target, q_2 source, m_2 event) {
    }
}
