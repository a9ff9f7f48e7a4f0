/*
 * Static helpers for FragmentManager transactions. Each add, replace, show, hide, remove and clear
 * method builds its change in a lambda that performTransaction applies to a fresh transaction and
 * commits with commitAllowingStateLoss. Calls made after the host saved its state therefore do not
 * throw, but their changes may be lost on restore. The WithBackStack variants also record the
 * transaction so that handleBackPress can pop it. find, handleBackPress and createFragment work
 * directly, with no transaction.
 */
package com.ixsatro.base.lib.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Fragment事务工具类
 * 封装add/replace/remove/show/hide等常用操作，支持返回栈管理
 */
public final class PEFragmentUtils {

    /**
     * Throwing here also blocks creation through reflection, not only direct calls.
     */
    private PEFragmentUtils() {
        throw new AssertionError("不能实例化FragmentUtils");
    }

    // ================================== 核心Fragment操作 ==================================

    /**
     * 添加Fragment到容器
     */
    public static void add(FragmentManager fragmentManager,
                           int containerId,
                           Fragment fragment,
                           String tag) {
        // No back stack entry is recorded, so a back press will not undo this add.
        performTransaction(fragmentManager, transaction -> {
            transaction.add(containerId, fragment, tag);
        });
    }

    /**
     * 添加Fragment并加入返回栈
     */
    public static void addWithBackStack(FragmentManager fragmentManager,
                                        int containerId,
                                        Fragment fragment,
                                        String tag,
                                        String stackName) {
        performTransaction(fragmentManager, transaction -> {
            transaction.add(containerId, fragment, tag);
            // stackName may be null; it only labels the entry for popping by name.
            transaction.addToBackStack(stackName);
        });
    }

    /**
     * 替换Fragment
     */
    public static void replace(FragmentManager fragmentManager,
                               int containerId,
                               Fragment fragment,
                               String tag) {
        performTransaction(fragmentManager, transaction -> {
            // replace removes every fragment currently added to containerId before adding the new
            // one; with no back stack entry, back cannot bring the removed fragments back.
            transaction.replace(containerId, fragment, tag);
        });
    }

    /**
     * 替换Fragment并加入返回栈
     */
    public static void replaceWithBackStack(FragmentManager fragmentManager,
                                            int containerId,
                                            Fragment fragment,
                                            String tag,
                                            String stackName) {
        performTransaction(fragmentManager, transaction -> {
            transaction.replace(containerId, fragment, tag);
            transaction.addToBackStack(stackName);
        });
    }

    /**
     * 显示Fragment（已添加的前提下）
     */
    public static void show(FragmentManager fragmentManager, Fragment fragment) {
        // isVisible is false for a fragment that is not added, is hidden or has no attached view,
        // so a show transaction is committed in all those cases and skipped only when the fragment
        // is already on screen.
        if (!fragment.isVisible()) {
            performTransaction(fragmentManager, transaction -> {
                transaction.show(fragment);
            });
        }
    }

    /**
     * 隐藏Fragment
     */
    public static void hide(FragmentManager fragmentManager, Fragment fragment) {
        // Skipped when the fragment is already hidden, so no empty transaction is committed; a
        // fragment whose add is still pending is hidden as well.
        if (!fragment.isHidden()) {
            performTransaction(fragmentManager, transaction -> {
                transaction.hide(fragment);
            });
        }
    }

    /**
     * 从容器中移除Fragment
     */
    public static void remove(FragmentManager fragmentManager, Fragment fragment) {
        performTransaction(fragmentManager, transaction -> {
            // With no back stack entry the removed fragment is destroyed rather than kept for a
            // back press.
            transaction.remove(fragment);
        });
    }

    /**
     * 移除Fragment并加入返回栈
     */
    public static void removeWithBackStack(FragmentManager fragmentManager,
                                           Fragment fragment,
                                           String stackName) {
        performTransaction(fragmentManager, transaction -> {
            transaction.remove(fragment);
            // Recording the removal lets a later back press re-add the fragment.
            transaction.addToBackStack(stackName);
        });
    }

    /**
     * 从容器中清除所有Fragment
     */
    public static void clearContainer(FragmentManager fragmentManager, int containerId) {
        performTransaction(fragmentManager, transaction -> {
            // getFragments is read when the lambda runs, before the commit, so it lists fragments
            // already added and misses adds still pending from earlier commitAllowingStateLoss
            // calls.
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                // getId returns the container id a fragment was added into, so a containerId of 0
                // also matches fragments added without a container.
                if (fragment != null && fragment.getId() == containerId) {
                    transaction.remove(fragment);
                }
            }
        });
    }

    /**
     * 清除所有Fragment
     */
    public static void clearAll(FragmentManager fragmentManager) {
        performTransaction(fragmentManager, transaction -> {
            List<Fragment> fragments = fragmentManager.getFragments();
            // Unlike clearContainer, this removes every fragment the manager holds, whatever its
            // container.
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
        });
    }

    // ================================== 辅助方法 ==================================

    /**
     * 执行Fragment事务（允许状态丢失）
     */
    private static void performTransaction(FragmentManager fragmentManager,
                                           TransactionAction action) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        action.apply(transaction);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 事务操作函数式接口
     */
    private interface TransactionAction {
        void apply(FragmentTransaction transaction);
    }

    /**
     * 通过Tag查找Fragment
     */
    public static Fragment find(FragmentManager fragmentManager, String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * 返回栈处理（处理返回键）
     * @return 是否消费了返回事件
     */
    public static boolean handleBackPress(FragmentManager fragmentManager) {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // popBackStack is asynchronous, so true is returned before the top entry is actually
            // popped.
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    /**
     * 创建Fragment实例
     * @param fragmentClass Fragment类
     * @param args 参数Bundle（可为null）
     * @param <T> Fragment类型
     */
    public static <T extends Fragment> T createFragment(Class<T> fragmentClass,
                                                        Bundle args) {
        try {
            // Requires an accessible no-argument constructor; any failure, including one thrown by
            // that constructor, is rethrown unchecked with the class name.
            T fragment = fragmentClass.newInstance();
            if (args != null) {
                fragment.setArguments(args);
            }
            return fragment;
        } catch (Exception e) {
            throw new RuntimeException("创建Fragment失败: " + fragmentClass.getName(), e);
        }
    }
}
