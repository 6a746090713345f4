package com.borland.jbuilder.node;

// This tag is used to prevent any external code from instantiating
// a ContentChecker
interface ContentCheckerTag
{
}
