/*
 * Wraps a mutable list of ServerProduct items, empty by default.
 */
package com.lp.channel.china.pay.data

data class ServerProductList(var productList : MutableList<ServerProduct> = mutableListOf())
