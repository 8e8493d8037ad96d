/*
 * Declares ANDROID_SAX as the enum's only parser constant.
 */
package org.dallarex.automobs;

public enum ParserType{
	ANDROID_SAX
}
