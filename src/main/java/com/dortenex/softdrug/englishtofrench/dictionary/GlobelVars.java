/*
 * Empty Application subclass adding nothing to Application's default behaviour.
 */
package com.dortenex.softdrug.englishtofrench.dictionary;

import android.app.Application;

public class GlobelVars extends Application {

}
