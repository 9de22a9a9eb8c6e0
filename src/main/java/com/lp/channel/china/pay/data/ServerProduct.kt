/*
 * One server product: subject id, title, description, formatted and real values.
 */
package com.lp.channel.china.pay.data

data class ServerProduct(val subjectId: String,var title : String, var desc : String, var formatValue : String, var realValue : String)
