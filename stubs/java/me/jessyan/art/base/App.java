// Stand-in for MVPArt's App (me.jessyan.art): the Application that holds the AppComponent.
package me.jessyan.art.base;

import me.jessyan.art.di.component.AppComponent;

public interface App {
    AppComponent getAppComponent();
}
