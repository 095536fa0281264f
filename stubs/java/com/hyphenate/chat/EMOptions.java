// Stand-in for the Hyphenate IM options; the in-process service needs none.
package com.hyphenate.chat;

public class EMOptions {
}
