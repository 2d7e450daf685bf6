/*
 * Serializable reply type that declares no fields of its own.
 */
package com.drarario.daily.api.model.live;

import java.io.Serializable;

public class CashResult implements Serializable {
}
