/*
 * Serializable reply type with no fields declared for its contents.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class UserPhotoResult implements Serializable {
}
