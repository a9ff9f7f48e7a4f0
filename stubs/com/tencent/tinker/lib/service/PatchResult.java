package com.tencent.tinker.lib.service;

import java.io.Serializable;

/**
 * Stand-in for Tinker's PatchResult, part of the Tinker hot-fix SDK that no registry serves: the
 * outcome of applying one patch.
 */
public class PatchResult implements Serializable {
    public boolean isSuccess;
    public String rawPatchFilePath;
}
