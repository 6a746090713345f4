/*
 * Holds one XML file taken from an EJB jar: its entry name, its raw bytes and a timestamp. Bytes
 * default to an empty array, and the timestamp defaults to -1 when a constructor does not set it.
 * getDeploymentDescriptors builds the array from a group node's file, and the two toString methods
 * decode the stored bytes.
 */
package com.borland.jbuilder.enterprise.ejb;

import com.borland.jbuilder.node.EJBGRPFileNode;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * DeploymentDescriptor is a representation of XML file in EJB jar.
 */
public class DeploymentDescriptor {

  protected String name;
  protected byte[] bytes = new byte[0];
  protected long timestamp = -1;

  /**
   * Returns representations of the XML files in the EJB jar file, or null if they cannot be read.
   */
  public static DeploymentDescriptor[] getDeploymentDescriptors(EJBGRPFileNode node) {
    try {
      // An IOException while extracting is turned into a null return, so callers must check for
      // null.
      return EjbGrpUtils.extractDescriptors(node.getUrl());
    } catch (IOException e) {
      return null;
    }
  }

  /**
   * Decodes with the named charset, or returns null after setBytes(null).
   */
  public String toString(String charsetName) throws UnsupportedEncodingException {
    if (bytes != null) {
      return new String(bytes, 0, bytes.length, charsetName);
    }
    return null;
  }

  /**
   * Decodes with the platform default charset.
   */
  public String toString() {
    if (bytes != null) {
      return new String(bytes, 0, bytes.length);
    }
    return null;
  }

  public byte[] getBytes() {
    return bytes;
  }

  /**
   * Keeps the given array itself, so later changes to the caller's array show through.
   */
  public void setBytes(byte[] bytes) {
    this.bytes = bytes;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public DeploymentDescriptor(String name, long timestamp, byte[] bytes) {
    setName(name);
    setTimestamp(timestamp);
    setBytes(bytes);
  }

  public DeploymentDescriptor(String name, long timestamp) {
    setName(name);
    setTimestamp(timestamp);
  }

  public DeploymentDescriptor(String name) {
    setName(name);
  }

  public DeploymentDescriptor() {
  }
}
