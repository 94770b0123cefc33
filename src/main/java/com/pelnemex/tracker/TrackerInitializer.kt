/*
 * Sets up the TrackerManager singleton for Jetpack App Startup. It lists CommonInitializer as a
 * dependency so CommonApplication is created and initialized first, then passes the Application to
 * attach and runs completeInit.
 */
package com.pelnemex.tracker

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.pelnemex.common.CommonInitializer
import com.pelnemex.common.logger.AppLogger

class TrackerInitializer : Initializer<TrackerManager> {

    override fun create(context: Context): TrackerManager {
        return (context.applicationContext as? Application)?.let {
            TrackerManager.getInstance().apply {
                attach(it)
                completeInit()
            }
        } ?: kotlin.run {
            AppLogger.error("TrackerInitializer create error: context as Application error!!")
            TrackerManager.getInstance()
        }
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(CommonInitializer::class.java)
    }
}
