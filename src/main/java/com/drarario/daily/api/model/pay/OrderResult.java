/*
 * A serializable result type with no fields or methods declared here.
 */
package com.drarario.daily.api.model.pay;

import java.io.Serializable;

public class OrderResult implements Serializable {
}
