/*
 * Builds a tree of one section with two inputs and an empty second section, then walks it,
 * checking ids and the 1/0 return of each move.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CtreedataTest {
	@Test
	void buildsAndWalksSectionsInOrder() {
		Ctreedata tree = new Ctreedata(10);
		assertEquals(1, tree.get_used());
		tree.add_node(); tree.add_child();     // section 1
		tree.add_node(); tree.add_node();      // its two inputs
		assertEquals(1, tree.move_parent());
		tree.add_node(); tree.add_child();     // section 2
		// Node 4 has no children, so the anchor stays at 4 and only the parent being built goes
		// back to the root.
		tree.move_parent();
		assertEquals(5, tree.get_used());

		tree.move_root();
		assertEquals(1, tree.move_child());
		assertEquals(1, tree.get_nowid());
		assertEquals(1, tree.move_child());
		assertEquals(2, tree.get_nowid());
		assertEquals(1, tree.move_next());
		assertEquals(3, tree.get_nowid());
		assertEquals(0, tree.move_next());
		// From node 3 the anchor goes up to node 1, so move_next reaches node 4.
		tree.move_parent();
		assertEquals(1, tree.move_next());
		assertEquals(4, tree.get_nowid());
		assertEquals(0, tree.move_child());
		assertEquals(0, tree.move_next());
		tree.move_parent();
		// The anchor is back at the root, where a further move_parent returns 0.
		assertEquals(0, tree.get_nowid());
		assertEquals(0, tree.move_parent());
	}
}
