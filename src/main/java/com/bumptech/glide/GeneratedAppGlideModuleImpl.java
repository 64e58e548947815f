// The module Glide's annotation processor writes for this app: Glide loads it by this name, and
// its factory makes every request manager an AppRequestManager, so the App request classes are
// the ones handed out.
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;

import app.account.AppRequestManager;

import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no library module is left out of registration.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // AppRequestManager's constructor takes the same arguments as the factory's build method,
        // so the constructor reference serves as the factory and every RequestManager that Glide
        // creates is an AppRequestManager.
        return AppRequestManager::new;
    }
}
