@file:JvmName("CookieJarKt")

package com.garterel.dellemc.isilon.client

import com.garterel.vertxuno.AbsoluteUri
import com.vmware.reprlib.Repr

internal fun AbsoluteUri.repr(): String = Repr.repr(this.toString(true))
