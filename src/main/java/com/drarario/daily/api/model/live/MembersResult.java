/*
 * A serializable result type with no fields or methods declared.
 */
package com.drarario.daily.api.model.live;

import java.io.Serializable;

public class MembersResult implements Serializable {
}
