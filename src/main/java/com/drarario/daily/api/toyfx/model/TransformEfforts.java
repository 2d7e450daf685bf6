/*
 * A list type of TransformEffort entries, serializable through ArrayList.
 */
package com.drarario.daily.api.toyfx.model;

import java.util.ArrayList;

public class TransformEfforts extends ArrayList<TransformEffort> {
}
