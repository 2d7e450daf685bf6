/*
 * Declares an empty package-private class with no members.
 */
package com.drarario.daily.logic.user;

class Placeholder {

}
