package com.rallalio.audioshare.util;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

/**
 * A FragmentNavigator for the bottom tabs that hides the current page and shows the chosen one
 * instead of replacing it, so each page keeps its fragment, views and state. Each destination's
 * fragment is tagged with its destination id and created once.
 */
@Navigator.Name("keep_state_fragment")
public class MyKeepStateNavigator extends FragmentNavigator {
    private final Context context;
    private final FragmentManager manager;
    private final int containerId;

    public MyKeepStateNavigator(@NonNull Context context, @NonNull FragmentManager manager, int containerId) {
        // The fields keep the same three values for use in navigate.
        super(context, manager, containerId);
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
    }

    /**
     * Returns null, so the NavController records no change, when the destination's page is
     * already the one shown.
     */
    @Nullable
    @Override
    public NavDestination navigate(@NonNull Destination destination, @Nullable Bundle args,
                                   @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        // The destination id as text is the fragment tag, so each destination maps to one
        // fragment.
        String tag = String.valueOf(destination.getId());
        Fragment current = manager.getPrimaryNavigationFragment();
        // Reselecting the shown tab changes nothing.
        if (current != null && tag.equals(current.getTag())) {
            return null;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (current != null) {
            // Hidden, not removed, so its views and state survive.
            transaction.hide(current);
        }
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            // args apply only when the fragment is first created. Later navigations to it keep the
            // first arguments.
            fragment = manager.getFragmentFactory().instantiate(context.getClassLoader(), destination.getClassName());
            fragment.setArguments(args);
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        // Being the primary fragment is what marks it as current for the next navigate.
        transaction.setPrimaryNavigationFragment(fragment);
        transaction.setReorderingAllowed(true);
        transaction.commit();
        // Returning the destination makes the NavController record the change.
        return destination;
    }
}
