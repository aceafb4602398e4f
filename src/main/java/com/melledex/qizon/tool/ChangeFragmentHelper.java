/*
 * Swaps which fragment shows in one container. The target is stored on a helper instance, then the
 * static changeFragment hides every other fragment in that container and shows or adds the target,
 * all in one transaction.
 */
package com.melledex.qizon.tool;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 切换容器里显示的 Fragment: 先 setTargetFragment, 再 changeFragment。
 * 容器里的其他 Fragment 隐藏(保留状态), 目标未加入时加入, 已加入时显示。目标为 null 时不切换。
 */
public class ChangeFragmentHelper {

    private Fragment targetFragment;

    public void setTargetFragment(Fragment targetFragment) {
        this.targetFragment = targetFragment;
    }

    public static void changeFragment(ChangeFragmentHelper helper, FragmentManager manager, int containerId) {
        Fragment target = helper.targetFragment;
        if (target == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            // Only fragments whose id equals the container id are hidden. Hiding keeps them added
            // with their state, unlike removing them.
            if (fragment != target && fragment.getId() == containerId) {
                transaction.hide(fragment);
            }
        }
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(containerId, target);
        }
        // commit() is asynchronous, so the switch takes effect on a later pass of the main thread.
        transaction.commit();
    }
}
