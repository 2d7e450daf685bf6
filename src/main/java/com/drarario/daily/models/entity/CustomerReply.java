/*
 * Declares an empty public class in the entity package with no members.
 */
package com.drarario.daily.models.entity;

public class CustomerReply {

}
