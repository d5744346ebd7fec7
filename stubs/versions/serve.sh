#!/bin/sh
# Stand-in for the online versions server: serves this folder (Idiomas.json, the version zips and
# their thumbnails) on 127.0.0.1:8642, where Idiomas.json's links point.
exec python3 -m http.server 8642 --bind 127.0.0.1 --directory "$(dirname "$0")"
