package com.norvabex.cupid.union;

public class EpisodeAdContainer {
}
