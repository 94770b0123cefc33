/*
 * Builds the CommonApplication singleton for Jetpack App Startup; with no prerequisite
 * initializers, it passes the Application to create and then calls init.
 */
package com.pelnemex.common

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.pelnemex.common.logger.AppLogger

class CommonInitializer : Initializer<CommonApplication> {
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    override fun create(context: Context): CommonApplication {
        return (context.applicationContext as? Application)?.let {
            CommonApplication.getInstance().apply {
                create(it)
                init()
            }
        } ?: kotlin.run {
            AppLogger.error("CommonInitializer create error: context as Application error!!")
            CommonApplication.getInstance()
        }
    }
}
