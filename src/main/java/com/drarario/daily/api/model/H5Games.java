/*
 * Typed ArrayList of H5Game, giving the parsed list a concrete class.
 */
package com.drarario.daily.api.model;

import java.util.ArrayList;

public class H5Games extends ArrayList<H5Game> {
}
