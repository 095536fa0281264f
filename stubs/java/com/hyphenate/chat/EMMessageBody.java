// Stand-in for the Hyphenate message body base class.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
