#!/bin/bash
# Runs a command with the back-end stand-in server of this folder started (see README.md).
# Usage: bash stubs/server/serve.sh COMMAND...
set -e
cd "$(dirname "$0")/../.."
"$@"
