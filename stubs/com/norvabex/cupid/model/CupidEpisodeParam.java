package com.norvabex.cupid.model;

public class CupidEpisodeParam {
}
