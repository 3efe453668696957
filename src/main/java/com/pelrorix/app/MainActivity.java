/*
 * Hosts the app's bottom-navigation screen. After the locale-adjusted context is attached and the
 * system bars are painted black, it inflates the view binding and finds the NavController of the
 * navigation host fragment. It then connects that controller to both the action bar and the bottom
 * navigation view. The three menu destinations are registered as top-level, so switching between
 * them shows no Up arrow in the action bar.
 */
package com.pelrorix.app;

import app.support.ActivityMainBinding;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends AppCompatActivity {

    private ActivityMainBinding binding;

    @Override
    public void attachBaseContext(Context newBase) {
        // Every resource lookup of this activity goes through the context returned by
        // LocaleHelper.setLocale, and it has to be in place before onCreate inflates any layout.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Black status and navigation bars
        Window window = getWindow();
        // Without this flag the two color calls below have no effect on the system bars.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
        window.setNavigationBarColor(Color.BLACK);

        // Inflate layout
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        BottomNavigationView bottomNavView = findViewById(R.id.nav_view);

        int[] orderedIds = new int[] {
            R.id.navigation_home,
            R.id.navigation_dashboard,
            R.id.navigation_notifications
        };
        // Destinations listed here count as top-level, so the action bar treats each of them as a
        // root rather than a child screen.
        AppBarConfiguration appBarConfig = new AppBarConfiguration.Builder(orderedIds).build();

        View hostView = ActivityCompat.requireViewById(this, R.id.nav_host_fragment_activity_main);
        NavController navController = Navigation.findNavController(hostView);
        if (navController == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on " + R.id.nav_host_fragment_activity_main);
        }

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfig);

        binding.navView.setOnItemSelectedListener(item -> NavigationUI.onNavDestinationSelected(item, navController));
        NavigationUI.setupWithNavController(bottomNavView, navController);
    }
}
