/*
 * Returns a new C8.c_2 built from the mutex, the constant 1 and owner. Any non-null select throws
 * ClassCastException, and param is ignored.
 */
package app.lambdas

class SelectClauseFactory(private val mutex: H8.e_2) :
    Function3<Any?, Any?, Any?, Any> {
    override fun invoke(select: Any?, owner: Any?, param: Any?): Any {
        if (select != null) {
            throw ClassCastException()
        }
        return C8.c_2(mutex, 1, owner)
    }
}
