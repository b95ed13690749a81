/*
 * Declares SmearConfig as a class with no fields or methods.
 */
package smear;

public class SmearConfig {

}
