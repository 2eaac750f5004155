package com.vmware.kotluno

import com.garterel.exuno.result.IResource
import com.vmware.reprlib.Repr

/** The resource as messages name it, e.g. `resource "LUN_1" of type "lun"`. */
fun IResource.repr(): String = (name?.let { "resource ${Repr.repr(it)}" } ?: "resource") + " of type ${Repr.repr(type)}"
