/*
 * An empty model class with no fields or methods.
 */
package com.meltaria.vigoapp.model;

public class Payout {}
