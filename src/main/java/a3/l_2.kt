package a3

import java.util.concurrent.Executor

/** A completion listener of a Play services task with the executor it is told on. */
class l_2(@JvmField val a: Executor, @JvmField val b: c_2)
