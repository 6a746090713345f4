package com.borland.jbuilder.dmm;

public class TransactionDesc {
}
