/*
 * Delete reply reusing the success flag and optional message of BooleanResult.
 */
package com.drarario.daily.api.model;

public class PostDeleteResult extends BooleanResult {
}
