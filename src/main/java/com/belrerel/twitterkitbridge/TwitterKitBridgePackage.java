/*
 * Registers the Twitter bridge module with React Native and keeps a static package instance so the
 * host activity can forward activity results to the module. createNativeModules builds a new
 * module on each call and remembers the latest one. getInstance returns the first package that
 * created modules, or a new empty package if none has.
 */
package com.belrerel.twitterkitbridge;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TwitterKitBridgePackage implements ReactPackage {

    /**
     * A package made lazily by getInstance has no module until createNativeModules runs on it, so
     * onActivityResult needs that call first.
     */
    private static TwitterKitBridgePackage instance= null;
    private TwitterKitBridgeModule twitterKitModule= null;

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        twitterKitModule = new TwitterKitBridgeModule(reactContext);

        if(instance==null){
            instance= this;
        }

        return Arrays.<NativeModule>asList(twitterKitModule);
    }

    public static TwitterKitBridgePackage getInstance(){
        if(instance == null){
            instance = new TwitterKitBridgePackage();
        }
        return instance;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        twitterKitModule.onActivityResult(activity, requestCode, resultCode, data);
    }
}
