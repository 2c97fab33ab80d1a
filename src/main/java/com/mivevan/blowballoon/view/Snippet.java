/*
 * Declares an entry point whose main method does nothing.
 */
package com.mivevan.blowballoon.view;

public class Snippet {
	
	public static void main(String[] args) {
		
	}
}
