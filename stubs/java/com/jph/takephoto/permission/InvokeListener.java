// Stand-in for TakePhoto's InvokeListener (com.jph.takephoto): asked before a pick; keeps it when it must wait for a permission.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
