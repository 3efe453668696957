package com.pelrorix.app;

import app.support.jn3;
import app.support.pf;
import app.support.ActionBarSetup;
import app.support.ActivityMainBinding;
import app.support.NavBarSync;
import app.support.NavControllerLocator;
import app.support.NavItemSelectedListener;
import app.support.ViewFinder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import java.lang.ref.WeakReference;

/**
 * Hosts the bottom navigation bar and keeps it in step with the navigation controller across the
 * three top-level destinations.
 */
public class MainActivity extends AppCompatActivity {

    private ActivityMainBinding binding;

    @Override
    public void attachBaseContext(Context newBase) {
        // The context is wrapped here, before any resources are read, so the whole activity uses
        // the locale chosen by LocaleHelper.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Black status and navigation bars
        Window window = getWindow();
        // The bar colours below only take effect while the window draws the system bar
        // backgrounds, so this flag is set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
        window.setNavigationBarColor(Color.BLACK);

        // Inflate layout
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        BottomNavigationView bottomNavView = findViewById(R.id.nav_view);

        // The top-level destinations for the app bar configuration, in the same order as the
        // bottom bar items.
        int[] orderedIds = new int[] {
            R.id.navigation_home,
            R.id.navigation_dashboard,
            R.id.navigation_notifications
        };
        pf.a_2 appBarConfigBuilder = new pf.a_2(orderedIds);
        pf appBarConfig = new pf(appBarConfigBuilder.a_5, null, null, null);

        View hostView = ViewFinder.requireHostView(this);
        jn3 navController = NavControllerLocator.findNavController(hostView);
        // Fails fast rather than wiring the listeners below to no controller.
        if (navController == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131296985");
        }

        navController.b(new ActionBarSetup(this, appBarConfig));

        NavigationBarView navigationBarView = binding.navView;
        navigationBarView.setOnItemSelectedListener(new NavItemSelectedListener(navController, 9));
        // The bar is held through a WeakReference, so this listener on the controller does not by
        // itself keep the view reachable.
        navController.b(new NavBarSync(new WeakReference<>(navigationBarView), navController));
    }
}
