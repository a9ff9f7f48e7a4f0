package com.tencent.tinker.lib.patch;

/**
 * Stand-in for Tinker's UpgradePatch, part of the Tinker hot-fix SDK that no registry serves: the
 * patch processor handed to TinkerInstaller; no patch is ever applied.
 */
public class UpgradePatch {
}
