/*
 * Mesh grid built entirely by the MeshGrid constructor.
 */
package app.mesh;

public class GridMesh extends MeshGrid {

    public GridMesh(int vertexCountX, int vertexCountY, int gridSizeX, int gridSizeY) {
        super(vertexCountX, vertexCountY, gridSizeX, gridSizeY);
    }
}
