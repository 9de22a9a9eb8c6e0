package com.peldelin.todolist.plan.wish.start

import apiserver.ApiServer
import com.peldelin.todolist.plan.wish.util.ServerUrl
import org.junit.rules.ExternalResource

/** The app's server stand-in on this machine for each test, with the app's server setting pointed at it meanwhile. */
class ServerStandIn : ExternalResource() {
    lateinit var server: ApiServer

    override fun before() {
        server = ApiServer.start(0)
        System.setProperty(ServerUrl.PROPERTY, server.baseUrl())
    }

    override fun after() {
        System.clearProperty(ServerUrl.PROPERTY)
        server.stop()
    }
}
