/*
 * An Android service that refuses binding and, each time the system creates it, has the T9Service
 * singleton query all contacts.
 */
package com.elvevo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ContactService extends Service {

    public ContactService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so this service runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        T9Service.getInstance().queryContactAll();
    }
}
