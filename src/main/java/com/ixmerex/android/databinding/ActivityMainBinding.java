/*
 * Holds typed references to the main screen's views and the UserMain object that receives their
 * clicks. The constructor takes each view once and keeps it in a final field, so the subclass
 * decides which inflated view fills each slot. mMain starts null and is replaced through setMain,
 * which the subclass implements by storing the value and scheduling a rebind.
 */
package com.ixmerex.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixmerex.android.interfaces.UserMain;

public abstract class ActivityMainBinding extends ViewDataBinding {

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RecyclerView drawerListview;

  /**
   * fab is declared as a TextView, separate from floatingActionButton below; the subclass gives
   * the two different click handlers.
   */
  @NonNull
  public final TextView fab;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final ViewPager viewpager;

  /**
   * The subclass reports changes to this value under property id 9.
   */
  @Bindable
  protected UserMain mMain;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its tracking of observable
   * fields by it; the subclass passes 0.
   */
  protected ActivityMainBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, DrawerLayout drawerLayout, RecyclerView drawerListview, TextView fab,
      FloatingActionButton floatingActionButton, NavigationView navView,
      BottomNavigationView navigation, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.drawerListview = drawerListview;
    this.fab = fab;
    this.floatingActionButton = floatingActionButton;
    this.navView = navView;
    this.navigation = navigation;
    this.viewpager = viewpager;
  }

  public abstract void setMain(@Nullable UserMain Main);
}
