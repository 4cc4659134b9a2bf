/*
 * Declares a public class with no fields or methods.
 */
package me.lanteria.webserver.MySQL;

public class MySQL {
}
