package org.velreren.dbkit;

public final class R {
  private R() {}

  public static final class xml {
    public static final int filepaths = 2132082689;
    
    private xml() {}
  }
}
