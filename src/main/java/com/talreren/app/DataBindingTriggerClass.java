/*
 * Declares an empty public class that has no declared members.
 */
package com.talreren.app;

public class DataBindingTriggerClass {
}
