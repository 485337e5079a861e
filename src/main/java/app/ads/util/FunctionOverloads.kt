/*
 * Declares abstract comparison and linking operations over h, c_2 and g_2 values, plus static
 * helpers that build or throw l_2 errors for function calls. validateArguments passes the argument
 * list to definition.g and branches on the type of the result. A q_2 result returns, r_2 and s_2
 * throw count messages, and p_2 runs a second check through definition.h.
 */
package app.ads.util

import S3.W4_2
import c1.c_2
import c1.g_2
import c1.h
import v8.l_2
import v8.m_2
import v8.p_2
import v8.q_2
import v8.r_2
import v8.s_2

/**
 * Checks of the arguments passed to a function, and abstract operations
 * on [h], [c_2] and [g_2] values.
 */
public abstract class FunctionOverloads {

    public abstract fun isEqualValue(fixedContext: h, a0: Any?, b0: Any?): Boolean

    public abstract fun isEqualNode(fixedContext: h, a0: g_2?, b0: g_2?): Boolean

    public abstract fun isEqualPair(fixedContext: h, pair: c_2?, b0: c_2?): Boolean



    public abstract fun setOwnerThread(context: g_2, ownerThread:  Thread)

    public abstract fun linkNodes(context:  g_2, next:  g_2?)



    public companion object {

        @JvmStatic
        public fun noMatchingOverloadError(
            name: String,
            argTypes: ArrayList<Any>
        ): l_2 = if (argTypes.isEmpty()) {
                // An empty list gets this fixed message instead of the join below.
                l_2("Function requires non empty argument list.", null)
            } else {
                // Each argument type is rendered through m_2.g and joined with a comma and a
                // space, then followed by a period.
                l_2(
                    "Function has no matching overload for given argument types: ${argTypes.joinToString(
                        separator = ", ",
                        transform = m_2.g
                    )}.",
                    null
                )
            }


        @JvmStatic
        public fun validateArguments(
            definition: W4_2,
            argTypes: ArrayList<Any>
        ) {
            (definition.g(argTypes).let{

                // This when has no else branch, so any other result type returns without error.
                when (it) {
                    is q_2 -> return
                    is r_2 -> throw l_2(
                        "Too few arguments passed to function '${definition.c()}': expected ${it.a}, got ${it.b}.",
                        null
                    )

                    is s_2 -> throw l_2(
                        "Too many arguments passed to function '${definition.c()}': expected ${it.a}, got ${it.b}.",
                        null
                    )

                    is p_2 -> {
                        run {
                            // This throws only when definition.h, given the same arguments,
                            // returns something other than q_2.a; otherwise validation passes.
                            if(definition.h(argTypes) != q_2.a){
                                throw l_2(
                                    "Call of function '${definition.c()}' has argument type mismatch: " +
                                            "expected ${it.a}, got ${it.b}.",
                                    null
                                )
                            }
                        }
                    }
                }
            })

        }

    }

}
