/*
 * An empty model class; Vigo_ApiResponse holds a list of these.
 */
package com.meltaria.vigoapp.model;

public class VigoApiValue {

}
