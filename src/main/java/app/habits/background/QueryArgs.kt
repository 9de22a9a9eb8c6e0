/*
 * Carries a fixed SQL string: sqlText returns query unchanged, bind adds no arguments, and the
 * no-argument constructor leaves query null.
 */
package app.habits.background

import sql.SqlProgram
import sql.SqlQuery

class QueryArgs : SqlQuery {
    override fun sqlText(): String? {
        return this.query
    }

    override fun bind(program: SqlProgram?) {
    }

    @JvmField
    var query: String? = null

    constructor(query: String) {
        this.query = query
    }

    constructor()
}
